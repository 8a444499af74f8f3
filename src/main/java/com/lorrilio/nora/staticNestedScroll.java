/*
 * Subclasses NestedScrollView and overrides nothing, so it scrolls exactly like its parent; each
 * constructor passes its arguments to the matching parent constructor.
 */
package com.lorrilio.nora;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class staticNestedScroll extends NestedScrollView {

    public staticNestedScroll(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation from XML uses this two-argument form.
     */
    public staticNestedScroll(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public staticNestedScroll(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
