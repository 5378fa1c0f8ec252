package com.alnonor.swaganimals;

/**
 * Fixed int tables grouped by pack. The arrays are final but their elements are not, so any class
 * in this package can overwrite an entry, and every reader sees the change.
 */
public class FaceResources {
    /**
     * Six entries with consecutive values.
     */
    static final int[] resourceIds = new int[]{
            2130837566,
            2130837567,
            2130837568,
            2130837569,
            2130837570,
            2130837571,
    };

    /**
     * 21 entries rising in steps of 2.
     */
    static final int[] pack02Ids = new int[]{
            2130837572,
            2130837574,
            2130837576,
            2130837578,
            2130837580,
            2130837582,
            2130837584,
            2130837586,
            2130837588,
            2130837590,
            2130837592,
            2130837594,
            2130837596,
            2130837598,
            2130837600,
            2130837602,
            2130837604,
            2130837606,
            2130837608,
            2130837610,
            2130837612,
    };

    /**
     * 27 entries rising in steps of 2. Each is one less than the entry at the same index in
     * smallpack03Ids.
     */
    static final int[] pack03Ids = new int[]{
            2130837617,
            2130837619,
            2130837621,
            2130837623,
            2130837625,
            2130837627,
            2130837629,
            2130837631,
            2130837633,
            2130837635,
            2130837637,
            2130837639,
            2130837641,
            2130837643,
            2130837645,
            2130837647,
            2130837649,
            2130837651,
            2130837653,
            2130837655,
            2130837657,
            2130837659,
            2130837661,
            2130837663,
            2130837665,
            2130837667,
            2130837669,
    };

    /**
     * 9 entries rising in steps of 2.
     */
    static final int[] pack04Ids = new int[]{
            2130837671,
            2130837673,
            2130837675,
            2130837677,
            2130837679,
            2130837681,
            2130837683,
            2130837685,
            2130837687,
    };

    /**
     * 6 entries rising in steps of 2.
     */
    static final int[] pack05Ids = new int[]{
            2130837689,
            2130837691,
            2130837693,
            2130837695,
            2130837697,
            2130837699,
    };

    /**
     * Same length as pack02Ids (21), so an index valid in one is valid in the other.
     */
    static final int[] smallpack02Ids = new int[]{
            2130837573,
            2130837575,
            2130837577,
            2130837579,
            2130837581,
            2130837583,
            2130837585,
            2130837587,
            2130837589,
            2130837591,
            2130837593,
            2130837595,
            2130837597,
            2130837599,
            2130837601,
            2130837603,
            2130837605,
            2130837607,
            2130837609,
            2130837611,
            2130837613,
    };

    /**
     * Same length as pack03Ids (27). Each entry is the pack03Ids entry at the same index plus one,
     * for example 2130837617 and 2130837618 at index 0.
     */
    static final int[] smallpack03Ids = new int[]{
            2130837618,
            2130837620,
            2130837622,
            2130837624,
            2130837626,
            2130837628,
            2130837630,
            2130837632,
            2130837634,
            2130837636,
            2130837638,
            2130837640,
            2130837642,
            2130837644,
            2130837646,
            2130837648,
            2130837650,
            2130837652,
            2130837654,
            2130837656,
            2130837658,
            2130837660,
            2130837662,
            2130837664,
            2130837666,
            2130837668,
            2130837670,
    };

    /**
     * 15 entries rising in steps of 2.
     */
    static final int[] smallpack04Ids = new int[]{
            2130837672,
            2130837674,
            2130837676,
            2130837678,
            2130837680,
            2130837682,
            2130837684,
            2130837686,
            2130837688,
            2130837690,
            2130837692,
            2130837694,
            2130837696,
            2130837698,
            2130837700,
    };

    /**
     * 6 entries rising in steps of 2, with no trailing comma after the last one.
     */
    static final int[] smallpack05Ids = new int[]{
            2130837690,
            2130837692,
            2130837694,
            2130837696,
            2130837698,
            2130837700
    };
}
