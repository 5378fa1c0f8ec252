/*
 * Groups integer drawable resource ids into static arrays, one array for each sticker set, with
 * entries kept in the order they are written. Large and small pictures sit in separate arrays that
 * line up by index, so code holding a position in one array can read the matching entry from its
 * partner. The array references are final, but their elements can still be written, and every
 * class in the package shares the same instances. Every id in the five large-picture arrays is
 * also a case in FaceScaleCoordinates, which picks each sticker's offsets and scale. No
 * small-picture id appears there.
 */
package com.alnonor.swaganimals;

/**
 * resourceIds has no small-picture partner array, so the basic stickers exist in only one size
 * here. smallpack04Ids holds 15 entries. Indices 0 to 8 pair with pack04Ids. Indices 9 to 14
 * repeat smallpack05Ids and pair with pack05Ids at the index minus 9. For example, pack05Ids[0] is
 * swagpack0411, and its small picture is both smallpack04Ids[9] and smallpack05Ids[0]. Positions
 * do not follow the numbers in the names: swagpack0409 sits at index 7 of pack04Ids, not index 8.
 */
public class FaceResources {
    /**
     * The six basic stickers.
     */
    static final int[] resourceIds = new int[]{
            R.drawable.swagbasic001,
            R.drawable.swagbasic002,
            R.drawable.swagbasic003,
            R.drawable.swagbasic004,
            R.drawable.swagbasic005,
            R.drawable.swagbasic006,
    };

    /**
     * Pack 02's 21 stickers.
     */
    static final int[] pack02Ids = new int[]{
            R.drawable.swagpack0201,
            R.drawable.swagpack0202,
            R.drawable.swagpack0203,
            R.drawable.swagpack0204,
            R.drawable.swagpack0205,
            R.drawable.swagpack0206,
            R.drawable.swagpack0207,
            R.drawable.swagpack0208,
            R.drawable.swagpack0209,
            R.drawable.swagpack0210,
            R.drawable.swagpack0211,
            R.drawable.swagpack0212,
            R.drawable.swagpack0213,
            R.drawable.swagpack0214,
            R.drawable.swagpack0215,
            R.drawable.swagpack0216,
            R.drawable.swagpack0217,
            R.drawable.swagpack0218,
            R.drawable.swagpack0219,
            R.drawable.swagpack0220,
            R.drawable.swagpack0221,
    };

    /**
     * Pack 03's 27 stickers. smallpack03Ids holds their small pictures at the same index.
     */
    static final int[] pack03Ids = new int[]{
            R.drawable.swagpack0301,
            R.drawable.swagpack0302,
            R.drawable.swagpack0303,
            R.drawable.swagpack0304,
            R.drawable.swagpack0305,
            R.drawable.swagpack0306,
            R.drawable.swagpack0307,
            R.drawable.swagpack0308,
            R.drawable.swagpack0309,
            R.drawable.swagpack0310,
            R.drawable.swagpack0311,
            R.drawable.swagpack0312,
            R.drawable.swagpack0313,
            R.drawable.swagpack0314,
            R.drawable.swagpack0315,
            R.drawable.swagpack0316,
            R.drawable.swagpack0317,
            R.drawable.swagpack0318,
            R.drawable.swagpack0319,
            R.drawable.swagpack0320,
            R.drawable.swagpack0321,
            R.drawable.swagpack0322,
            R.drawable.swagpack0323,
            R.drawable.swagpack0324,
            R.drawable.swagpack0325,
            R.drawable.swagpack0326,
            R.drawable.swagpack0327,
    };

    /**
     * Pack 04's 9 stickers.
     */
    static final int[] pack04Ids = new int[]{
            R.drawable.swagpack0401,
            R.drawable.swagpack0402,
            R.drawable.swagpack0403,
            R.drawable.swagpack0404,
            R.drawable.swagpack0405,
            R.drawable.swagpack0406,
            R.drawable.swagpack0407,
            R.drawable.swagpack0409,
            R.drawable.swagpack0410,
    };

    /**
     * Pack 05's 6 stickers.
     */
    static final int[] pack05Ids = new int[]{
            R.drawable.swagpack0411,
            R.drawable.swagpack0412,
            R.drawable.swagpack0414,
            R.drawable.swagpack0416,
            R.drawable.swagpack0417,
            R.drawable.swagpack0418,
    };

    /**
     * Has the same length as pack02Ids (21), and entry i is the small picture of pack02Ids[i]; for
     * example, index 20 holds swagpack0221small beside swagpack0221. Inserting a sticker into only
     * one array of a pair shifts every later pairing by one. If the small array were shorter, an
     * index that is valid in the large array would be out of range here.
     */
    static final int[] smallpack02Ids = new int[]{
            R.drawable.swagpack0201small,
            R.drawable.swagpack0202small,
            R.drawable.swagpack0203small,
            R.drawable.swagpack0204small,
            R.drawable.swagpack0205small,
            R.drawable.swagpack0206small,
            R.drawable.swagpack0207small,
            R.drawable.swagpack0208small,
            R.drawable.swagpack0209small,
            R.drawable.swagpack0210small,
            R.drawable.swagpack0211small,
            R.drawable.swagpack0212small,
            R.drawable.swagpack0213small,
            R.drawable.swagpack0214small,
            R.drawable.swagpack0215small,
            R.drawable.swagpack0216small,
            R.drawable.swagpack0217small,
            R.drawable.swagpack0218small,
            R.drawable.swagpack0219small,
            R.drawable.swagpack0220small,
            R.drawable.swagpack0221small,
    };

    /**
     * Same length as pack03Ids (27). Each entry is the small picture of the pack03Ids entry at the
     * same index, for example R.drawable.swagpack0301 and R.drawable.swagpack0301small at index 0.
     */
    static final int[] smallpack03Ids = new int[]{
            R.drawable.swagpack0301small,
            R.drawable.swagpack0302small,
            R.drawable.swagpack0303small,
            R.drawable.swagpack0304small,
            R.drawable.swagpack0305small,
            R.drawable.swagpack0306small,
            R.drawable.swagpack0307small,
            R.drawable.swagpack0308small,
            R.drawable.swagpack0309small,
            R.drawable.swagpack0310small,
            R.drawable.swagpack0311small,
            R.drawable.swagpack0312small,
            R.drawable.swagpack0313small,
            R.drawable.swagpack0314small,
            R.drawable.swagpack0315small,
            R.drawable.swagpack0316small,
            R.drawable.swagpack0317small,
            R.drawable.swagpack0318small,
            R.drawable.swagpack0319small,
            R.drawable.swagpack0320small,
            R.drawable.swagpack0321small,
            R.drawable.swagpack0322small,
            R.drawable.swagpack0323small,
            R.drawable.swagpack0324small,
            R.drawable.swagpack0325small,
            R.drawable.swagpack0326small,
            R.drawable.swagpack0327small,
    };

    /**
     * 15 small pictures.
     */
    static final int[] smallpack04Ids = new int[]{
            R.drawable.swagpack0401small,
            R.drawable.swagpack0402small,
            R.drawable.swagpack0403small,
            R.drawable.swagpack0404small,
            R.drawable.swagpack0405small,
            R.drawable.swagpack0406small,
            R.drawable.swagpack0407small,
            R.drawable.swagpack0409small,
            R.drawable.swagpack0410small,
            R.drawable.swagpack0411small,
            R.drawable.swagpack0412small,
            R.drawable.swagpack0414small,
            R.drawable.swagpack0416small,
            R.drawable.swagpack0417small,
            R.drawable.swagpack0418small,
    };

    /**
     * 6 small pictures.
     */
    static final int[] smallpack05Ids = new int[]{
            R.drawable.swagpack0411small,
            R.drawable.swagpack0412small,
            R.drawable.swagpack0414small,
            R.drawable.swagpack0416small,
            R.drawable.swagpack0417small,
            R.drawable.swagpack0418small
    };
}
