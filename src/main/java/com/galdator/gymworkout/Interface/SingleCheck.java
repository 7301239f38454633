/*
 * Click callback that reports the clicked view and its position.
 */
package com.galdator.gymworkout.Interface;

import android.view.View;

public interface SingleCheck {
    void onClick(View view,int pos);
}
