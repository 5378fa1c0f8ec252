/*
 * Maps each sticker drawable id to three placement numbers: a horizontal offset, a vertical offset
 * and a scale factor, each looked up by its own static method. Each method starts from a default
 * value, runs a switch over every id listed in the large-picture arrays of FaceResources, and
 * returns the literal assigned by the matching case. Ids with no case, such as the small-picture
 * ids, match nothing and come back as the default. The three methods share no state and can be
 * called in any order; to place one sticker, call all three with the same id.
 */
package com.alnonor.swaganimals;

/**
 * All values are hard-coded literals, so moving or resizing a sticker means editing its case in
 * each method whose value should change. A new sticker id that is left out of a switch gets that
 * method's default without any error.
 */
public class FaceScaleCoordinates {

    /**
     * Returns the horizontal offset for resourceId. Only four ids get a nonzero value, and all
     * four are negative: swagpack0214 gives -0.02f, while swagpack0215, swagpack0321 and
     * swagpack0405 give -0.05f. Every other listed id, and every unlisted id, gives 0. For
     * example, getXTranslateForResource(R.drawable.swagpack0321) matches its case and returns
     * -0.05f.
     */
    public static float getXTranslateForResource(int resourceId) {
        // This starting value is what an unmatched id returns, because the switch has no default
        // branch.
        float xTranslate = 0;
        // Java case labels must be constant expressions, so this switch compiles only while each
        // R.drawable field is a compile-time constant. Two ids with equal values would fail to
        // compile as duplicate labels.
        switch (resourceId) {
            // All six basic stickers assign 0 here, so only the vertical offset and the scale
            // place them differently.
            case R.drawable.swagbasic001: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagbasic002: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagbasic003: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagbasic004: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagbasic005: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagbasic006: {
                xTranslate = 0;
                break;
            }

            // In the pack02 block, only swagpack0214 and swagpack0215 move sideways.
            case R.drawable.swagpack0201: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0202: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0203: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0204: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0205: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0206: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0207: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0208: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0209: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0210: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0211: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0212: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0213: {
                xTranslate = 0;
                break;
            }

            // This is the smallest sideways shift of the four nonzero cases. The other two methods
            // give this sticker a vertical offset of 0.1f and a scale of 1.7f.
            case R.drawable.swagpack0214: {
                xTranslate = -0.02f;
                break;
            }

            // This sticker has an x of -0.05f but a vertical offset of 0.0f, so it moves only
            // sideways; its scale is 1.85f.
            case R.drawable.swagpack0215: {
                xTranslate = -0.05f;
                break;
            }

            case R.drawable.swagpack0216: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0217: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0218: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0219: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0220: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0221: {
                xTranslate = 0;
                break;
            }

            // In the pack03 block, only swagpack0321 gets a nonzero horizontal offset.
            case R.drawable.swagpack0301: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0302: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0303: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0304: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0305: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0306: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0307: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0308: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0309: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0310: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0311: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0312: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0313: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0314: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0315: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0316: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0317: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0318: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0319: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0320: {
                xTranslate = 0;
                break;
            }

            // Combined with its vertical offset of 0.05f and scale of 1.70f, this is the only
            // pack03 sticker that moves on both axes.
            case R.drawable.swagpack0321: {
                xTranslate = -0.05f;
                break;
            }

            case R.drawable.swagpack0322: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0323: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0324: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0325: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0326: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0327: {
                xTranslate = 0;
                break;
            }

            // In the pack04 block, only swagpack0405 shifts sideways.
            case R.drawable.swagpack0401: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0402: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0403: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0404: {
                xTranslate = 0;
                break;
            }

            // This sticker's vertical offset is 0.0f and its scale is 1.5f, so this sideways shift
            // is its only offset.
            case R.drawable.swagpack0405: {
                xTranslate = -0.05f;
                break;
            }

            case R.drawable.swagpack0406: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0407: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0409: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0410: {
                xTranslate = 0;
                break;
            }

            // The pack05 ids, from swagpack0411 onward, all keep a horizontal offset of 0.
            case R.drawable.swagpack0411: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0412: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0414: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0416: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0417: {
                xTranslate = 0;
                break;
            }

            case R.drawable.swagpack0418: {
                xTranslate = 0;
                break;
            }


        }
        // Each case breaks right after its assignment, so no later case overwrites the value; the
        // braces around each case only scope the block.
        return xTranslate;
    }

    /**
     * Returns the vertical offset for resourceId. Values range from -0.10f for swagpack0401 to
     * 0.25f for swagpack0418, and only swagpack0221 and swagpack0401 go below 0. For example,
     * getYTranslateForResource(R.drawable.swagpack0209) matches its case and returns 0.2f.
     */
    public static float getYTranslateForResource(int resourceId) {
        // Unlisted ids, including every small-picture id, come back as this 0.
        float yTranslate = 0;
        switch (resourceId) {
            case R.drawable.swagbasic001: {
                // At 0.13f, swagbasic001 has the largest vertical offset in the basic set, with
                // swagbasic004 close behind at 0.12f.
                yTranslate = 0.13f;
                break;
            }
            case R.drawable.swagbasic002: {
                yTranslate = 0.05f;
                break;
            }

            case R.drawable.swagbasic003: {
                yTranslate = 0;
                break;
            }

            case R.drawable.swagbasic004: {
                yTranslate = 0.12f;
                break;
            }
            case R.drawable.swagbasic005: {
                yTranslate = 0;
                break;
            }

            case R.drawable.swagbasic006: {
                yTranslate = 0.05f;
                break;
            }

            // pack02 vertical offsets run from -0.05f for swagpack0221 up to 0.2f, reached by
            // swagpack0209, swagpack0212 and swagpack0216.
            case R.drawable.swagpack0201: {
                yTranslate = 0.05f;
                break;
            }

            case R.drawable.swagpack0202: {
                yTranslate = 0.05f;
                break;
            }

            case R.drawable.swagpack0203: {
                yTranslate = 0;
                break;
            }

            case R.drawable.swagpack0204: {
                yTranslate = 0.05f;
                break;
            }
            case R.drawable.swagpack0205: {
                yTranslate = 0;
                break;
            }

            case R.drawable.swagpack0206: {
                yTranslate = 0;
                break;
            }

            case R.drawable.swagpack0207: {
                yTranslate = 0;
                break;
            }

            case R.drawable.swagpack0208: {
                // 0.10f and the 0.1f written in other cases are the same float; the trailing zero
                // changes nothing.
                yTranslate = 0.10f;
                break;
            }

            case R.drawable.swagpack0209: {
                yTranslate = 0.2f;
                break;
            }

            case R.drawable.swagpack0210: {
                // 0.0f here and the int literal 0 in other cases give the same float value,
                // because the int is widened on assignment.
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0211: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0212: {
                yTranslate = 0.2f;
                break;
            }

            case R.drawable.swagpack0213: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0214: {
                yTranslate = 0.1f;
                break;
            }

            case R.drawable.swagpack0215: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0216: {
                yTranslate = 0.20f;
                break;
            }

            case R.drawable.swagpack0217: {
                yTranslate = 0.0f;
                break;
            }
            case R.drawable.swagpack0218: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0219: {
                yTranslate = 0.1f;
                break;
            }

            case R.drawable.swagpack0220: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0221: {
                // This is one of only two negative vertical offsets; its sign is the opposite of
                // the positive cases.
                yTranslate = -0.05f;
                break;
            }

            // Every pack03 vertical offset is 0 or more, and the highest is 0.2f, used by
            // swagpack0320 and swagpack0327.
            case R.drawable.swagpack0301: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0302: {
                yTranslate = 0.1f;
                break;
            }

            case R.drawable.swagpack0303: {
                yTranslate = 0.05f;
                break;
            }

            case R.drawable.swagpack0304: {
                yTranslate = 0.1f;
                break;
            }

            case R.drawable.swagpack0305: {
                yTranslate = 0.15f;
                break;
            }

            case R.drawable.swagpack0306: {
                yTranslate = 0.15f;
                break;
            }

            case R.drawable.swagpack0307: {
                yTranslate = 0.1f;
                break;
            }

            case R.drawable.swagpack0308: {
                yTranslate = 0.10f;
                break;
            }

            case R.drawable.swagpack0309: {
                yTranslate = 0.1f;
                break;
            }

            case R.drawable.swagpack0310: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0311: {
                yTranslate = 0.05f;
                break;
            }

            case R.drawable.swagpack0312: {
                yTranslate = 0.15f;
                break;
            }

            case R.drawable.swagpack0313: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0314: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0315: {
                yTranslate = 0.15f;
                break;
            }

            case R.drawable.swagpack0316: {
                yTranslate = 0.15f;
                break;
            }

            case R.drawable.swagpack0317: {
                yTranslate = 0.1f;
                break;
            }

            case R.drawable.swagpack0318: {
                yTranslate = 0.10f;
                break;
            }

            case R.drawable.swagpack0319: {
                yTranslate = 0.05f;
                break;
            }

            case R.drawable.swagpack0320: {
                yTranslate = 0.2f;
                break;
            }

            case R.drawable.swagpack0321: {
                yTranslate = 0.05f;
                break;
            }

            case R.drawable.swagpack0322: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0323: {
                yTranslate = 0.1f;
                break;
            }

            case R.drawable.swagpack0324: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0325: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0326: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0327: {
                yTranslate = 0.2f;
                break;
            }

            // pack04 vertical offsets span from the -0.10f here to 0.07f for swagpack0404.
            case R.drawable.swagpack0401: {
                // This is the lowest vertical offset in the whole method.
                yTranslate = -0.10f;
                break;
            }

            case R.drawable.swagpack0402: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0403: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0404: {
                yTranslate = 0.07f;
                break;
            }

            case R.drawable.swagpack0405: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0406: {
                yTranslate = 0.03f;
                break;
            }

            case R.drawable.swagpack0407: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0409: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0410: {
                yTranslate = 0.0f;
                break;
            }

            // The pack05 ids rise in listing order, from 0.0f here to 0.25f for swagpack0418.
            case R.drawable.swagpack0411: {
                yTranslate = 0.0f;
                break;
            }

            case R.drawable.swagpack0412: {
                yTranslate = 0.05f;
                break;
            }

            case R.drawable.swagpack0414: {
                yTranslate = 0.07f;
                break;
            }

            case R.drawable.swagpack0416: {
                yTranslate = 0.2f;
                break;
            }

            case R.drawable.swagpack0417: {
                yTranslate = 0.2f;
                break;
            }

            case R.drawable.swagpack0418: {
                // At 0.25f, this is the highest vertical offset, and only swagpack0418 reaches it.
                yTranslate = 0.25f;
                break;
            }


        }
        // Returns the literal of the matched case, or 0 when resourceId matched none.
        return yTranslate;
    }

    /**
     * Returns the scale factor for resourceId. Every listed id gets a value above 1, from 1.35f
     * for swagpack0210 up to 2.2f for swagpack0317. For example,
     * getScaleForResource(R.drawable.swagpack0317small) matches no case and returns 1.0f, while
     * swagpack0317 itself returns 2.2f.
     */
    public static float getScaleForResource(int resourceId) {
        // Unlike the 0 default of the two offset methods, an unmatched id here leaves the picture
        // at 1.0f, its unchanged size.
        float scale = 1.0f;
        switch (resourceId) {
            // Basic-set scales stay between 1.5f for swagbasic001 and 1.8f for swagbasic003.
            case R.drawable.swagbasic001: {
                scale = 1.5f;
                break;
            }

            case R.drawable.swagbasic002: {
                scale = 1.6f;
                break;
            }

            case R.drawable.swagbasic003: {
                scale = 1.8f;
                break;
            }

            case R.drawable.swagbasic004: {
                scale = 1.65f;
                break;
            }

            case R.drawable.swagbasic005: {
                scale = 1.6f;
                break;
            }

            case R.drawable.swagbasic006: {
                scale = 1.65f;
                break;
            }

            // pack02 scales span the widest range of any block, from 1.35f to 2.1f.
            case R.drawable.swagpack0201: {
                scale = 1.5f;
                break;
            }

            case R.drawable.swagpack0202: {
                scale = 1.7f;
                break;
            }

            case R.drawable.swagpack0203: {
                scale = 1.7f;
                break;
            }

            case R.drawable.swagpack0204: {
                // Because 2.05 has no exact float form, the returned value is the nearest float to
                // it.
                scale = 2.05f;
                break;
            }

            case R.drawable.swagpack0205: {
                scale = 1.75f;
                break;
            }

            case R.drawable.swagpack0206: {
                scale = 1.5f;
                break;
            }

            case R.drawable.swagpack0207: {
                scale = 1.6f;
                break;
            }

            case R.drawable.swagpack0208: {
                scale = 1.7f;
                break;
            }

            case R.drawable.swagpack0209: {
                scale = 2.1f;
                break;
            }

            case R.drawable.swagpack0210: {
                // This is the smallest scale of all the listed ids.
                scale = 1.35f;
                break;
            }

            case R.drawable.swagpack0211: {
                scale = 1.45f;
                break;
            }

            case R.drawable.swagpack0212: {
                scale = 1.9f;
                break;
            }

            case R.drawable.swagpack0213: {
                scale = 1.45f;
                break;
            }

            case R.drawable.swagpack0214: {
                scale = 1.7f;
                break;
            }

            case R.drawable.swagpack0215: {
                scale = 1.85f;
                break;
            }

            case R.drawable.swagpack0216: {
                scale = 1.7f;
                break;
            }

            case R.drawable.swagpack0217: {
                scale = 1.65f;
                break;
            }

            case R.drawable.swagpack0218: {
                // 1.875f is the only scale written with three decimals, and it is exact as a float
                // because it equals 15/8.
                scale = 1.875f;
                break;
            }

            case R.drawable.swagpack0219: {
                scale = 1.65f;
                break;
            }

            case R.drawable.swagpack0220: {
                scale = 1.6f;
                break;
            }

            case R.drawable.swagpack0221: {
                scale = 1.75f;
                break;
            }

            // pack03 scales run from 1.5f up to 2.2f, the latter for swagpack0317.
            case R.drawable.swagpack0301: {
                scale = 1.5f;
                break;
            }

            case R.drawable.swagpack0302: {
                scale = 1.7f;
                break;
            }

            case R.drawable.swagpack0303: {
                scale = 1.55f;
                break;
            }

            case R.drawable.swagpack0304: {
                scale = 1.75f;
                break;
            }

            case R.drawable.swagpack0305: {
                scale = 2.0f;
                break;
            }

            case R.drawable.swagpack0306: {
                scale = 1.85f;
                break;
            }

            case R.drawable.swagpack0307: {
                scale = 1.5f;
                break;
            }

            case R.drawable.swagpack0308: {
                scale = 1.9f;
                break;
            }

            case R.drawable.swagpack0309: {
                scale = 1.6f;
                break;
            }

            case R.drawable.swagpack0310: {
                scale = 1.5f;
                break;
            }

            case R.drawable.swagpack0311: {
                scale = 1.7f;
                break;
            }

            case R.drawable.swagpack0312: {
                scale = 1.9f;
                break;
            }

            case R.drawable.swagpack0313: {
                scale = 1.5f;
                break;
            }

            case R.drawable.swagpack0314: {
                scale = 1.5f;
                break;
            }

            case R.drawable.swagpack0315: {
                scale = 1.7f;
                break;
            }

            case R.drawable.swagpack0316: {
                scale = 1.9f;
                break;
            }

            case R.drawable.swagpack0317: {
                // This is the largest scale in the method.
                scale = 2.2f;
                break;
            }

            case R.drawable.swagpack0318: {
                scale = 1.8f;
                break;
            }

            case R.drawable.swagpack0319: {
                scale = 1.95f;
                break;
            }

            case R.drawable.swagpack0320: {
                scale = 1.9f;
                break;
            }

            case R.drawable.swagpack0321: {
                // 1.70f equals the 1.7f written in other cases.
                scale = 1.70f;
                break;
            }

            case R.drawable.swagpack0322: {
                scale = 1.6f;
                break;
            }

            case R.drawable.swagpack0323: {
                scale = 1.8f;
                break;
            }

            case R.drawable.swagpack0324: {
                scale = 1.6f;
                break;
            }

            case R.drawable.swagpack0325: {
                scale = 1.50f;
                break;
            }

            case R.drawable.swagpack0326: {
                scale = 1.5f;
                break;
            }

            case R.drawable.swagpack0327: {
                scale = 1.7f;
                break;
            }

            // pack04 scales stay between 1.5f, used by swagpack0403 and swagpack0405, and 2.0f for
            // swagpack0407.
            case R.drawable.swagpack0401: {
                scale = 1.6f;
                break;
            }

            case R.drawable.swagpack0402: {
                scale = 1.9f;
                break;
            }


            case R.drawable.swagpack0403: {
                scale = 1.5f;
                break;
            }

            case R.drawable.swagpack0404: {
                scale = 1.8f;
                break;
            }

            case R.drawable.swagpack0405: {
                scale = 1.5f;
                break;
            }

            case R.drawable.swagpack0406: {
                scale = 1.6f;
                break;
            }

            case R.drawable.swagpack0407: {
                scale = 2.0f;
                break;
            }

            case R.drawable.swagpack0409: {
                scale = 1.6f;
                break;
            }

            case R.drawable.swagpack0410: {
                scale = 1.55f;
                break;
            }

            // pack05 scales run from 1.6f for swagpack0412 to 2.1f for swagpack0418.
            case R.drawable.swagpack0411: {
                scale = 1.7f;
                break;
            }

            case R.drawable.swagpack0412: {
                scale = 1.6f;
                break;
            }

            case R.drawable.swagpack0414: {
                scale = 1.8f;
                break;
            }

            case R.drawable.swagpack0416: {
                scale = 1.7f;
                break;
            }

            case R.drawable.swagpack0417: {
                scale = 2.0f;
                break;
            }

            case R.drawable.swagpack0418: {
                // swagpack0418 pairs this 2.1f scale with the highest vertical offset, 0.25f, and
                // a horizontal offset of 0.
                scale = 2.1f;
                break;
            }

        }
        // Every case breaks after its assignment, so the result is exactly the matched literal, or
        // 1.0f when nothing matched.
        return scale;
    }
}
