package zalsalia.all.language.voicetranslator.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ads.AdManager;
import app.databinding.MainLayoutBinding;
import app.exit.ExitDialog;

import zalsalia.all.language.voicetranslator.R;
import zalsalia.all.language.voicetranslator.ui.conversation.ConversationFragment;
import zalsalia.all.language.voicetranslator.ui.history.HistoryFragment;
import zalsalia.all.language.voicetranslator.ui.translate.TranslateFragment;

/**
 * Hosts the three tabs (Translate, Conversation, History) above a bottom navigation bar.
 */
public class MainActivity extends AppCompatActivity {
    // Text handed in by another app through a new intent; TranslateFragment translates it on resume.
    public String pendingText;
    public AdManager adManager = new AdManager();
    public MainLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null parent the root's layout_ attributes are ignored; setContentView then gives
        // it the full content area.
        ConstraintLayout root = (ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_main, null);
        // The root is also the binding's layout, as view binding passes a root that has an id.
        binding = new MainLayoutBinding(root, root, root.findViewById(R.id.bottomNavigation));
        setContentView(binding.root);

        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.navigation_conversation) {
                // Each selection builds a new fragment, so the tab that was left loses its state.
                showFragment(new ConversationFragment());
            } else if (id == R.id.navigation_history) {
                showFragment(new HistoryFragment());
            } else {
                showFragment(new TranslateFragment());
            }
            return true;
        });
        // Tapping the tab that is already shown keeps its fragment.
        binding.bottomNavigation.setOnItemReselectedListener(item -> {
        });
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment(new TranslateFragment());
        }
    }

    /**
     * replace removes the current fragment, and nothing goes on the back stack, so Back never
     * returns to an earlier tab.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent() calls would still return the intent that launched
        // the activity.
        setIntent(intent);
        // This is null when the intent has no "text" extra. It overwrites any text not yet
        // handled.
        pendingText = intent.getStringExtra("text");
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: the exit dialog's button closes the app.
        new ExitDialog(this, adManager).show();
    }
}
