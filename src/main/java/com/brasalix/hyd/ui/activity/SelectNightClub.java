/*
 * Bare activity: onCreate only calls the base class, and updateUI has an empty body.
 */
package com.brasalix.hyd.ui.activity;

import android.os.Bundle;

//选择夜店

public class SelectNightClub extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void updateUI() {
    }

}
