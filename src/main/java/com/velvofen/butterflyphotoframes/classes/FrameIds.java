/*
 * The sixteen frame drawable ids as one shared static array. An index into it is a frame position:
 * 0 is frames_1 and 15 is frames_16. The array is boxed Integer and public.
 */
package com.velvofen.butterflyphotoframes.classes;

import com.velvofen.butterflyphotoframes.R;

/**
 * The frame drawables, in the order the editor's frame strip shows them.
 */
public class FrameIds {
    public static Integer[] ids = {
            R.drawable.frames_1, R.drawable.frames_2, R.drawable.frames_3, R.drawable.frames_4,
            R.drawable.frames_5, R.drawable.frames_6, R.drawable.frames_7, R.drawable.frames_8,
            R.drawable.frames_9, R.drawable.frames_10, R.drawable.frames_11, R.drawable.frames_12,
            R.drawable.frames_13, R.drawable.frames_14, R.drawable.frames_15, R.drawable.frames_16
    };
}
