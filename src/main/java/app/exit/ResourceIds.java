/*
 * Holds five public static arrays of attribute resource ids as plain int values, each listed in
 * ascending order.
 */
package app.exit;

// Attribute resource id arrays.
public final class ResourceIds {

  /**
   * Holds 24 ids; attrIdsShort repeats three of them.
   */
  public static final int[] attrIds =
      new int[] {
        2130903113,
        2130903119,
        2130903120,
        2130903168,
        2130903169,
        2130903170,
        2130903588,
        2130903589,
        2130903590,
        2130903591,
        2130903592,
        2130903593,
        2130903594,
        2130903801,
        2130903802,
        2130903803,
        2130903804,
        2130903960,
        2130903961,
        2130903962,
        2130904040,
        2130904041,
        2130904042,
        2130904043
      };

  public static final int[] attrIdsShort =
      new int[] {
        2130903590,
        2130903592,
        2130903593
      };

  /**
   * Holds 24 ids. The first is far smaller than the rest, and ascending order is kept.
   */
  public static final int[] styleableIds =
      new int[] {
        16842766,
        2130903123,
        2130903124,
        2130903149,
        2130903418,
        2130903432,
        2130903465,
        2130903466,
        2130903472,
        2130903473,
        2130903474,
        2130903476,
        2130903480,
        2130903481,
        2130903482,
        2130903550,
        2130903561,
        2130903794,
        2130903913,
        2130903939,
        2130903964,
        2130903967,
        2130903974,
        2130904209
      };

  /**
   * Holds 8 ids, all inside the range spanned by styleableIds but none present in it.
   */
  public static final int[] optionalIds =
      new int[] {
        2130903467,
        2130903468,
        2130903469,
        2130903470,
        2130903471,
        2130903475,
        2130903477,
        2130903478
      };

  /**
   * A one-element array rather than a plain int.
   */
  public static final int[] singleIds = new int[] {2130903479};
}
