/*
 * Lets the user choose between two player modes with a radio group, stored through PrefsUtils.
 * onCreate checks the button matching the stored mode; the choice is written only when the user
 * leaves with Back.
 */
package com.example.livedemo;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.livedemo.models.PrefsUtils;
import com.peltarix.o2.R;

public class SettingScreen extends ActionBarActivity {

    private RadioButton radioButtonMx,radioButtonInternal;
    private RadioGroup radioplayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_setting);


        radioplayer = (RadioGroup) findViewById(R.id.radioGroup);
        radioButtonMx = (RadioButton) findViewById(R.id.radioButtonMx);
        radioButtonInternal = (RadioButton) findViewById(R.id.radioButtonInternal);

        int mode = PrefsUtils.getPlayerMode(this);
        // Any other stored mode leaves the buttons as the layout sets them.
        switch (mode){
            case PrefsUtils.MX_MODE:
                radioButtonMx.setChecked(true);
                break;
            case PrefsUtils.INTERNAL_MODE:
                radioButtonInternal.setChecked(true);
                break;
        }



    }

    @Override
    public void onBackPressed() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, which matches neither case,
        // so the stored mode stays unchanged.
        int selectedId = radioplayer.getCheckedRadioButtonId();
        switch(selectedId){
            case R.id.radioButtonMx:
                PrefsUtils.putPlayerMode(this, PrefsUtils.MX_MODE);
                break;
            case R.id.radioButtonInternal:
                PrefsUtils.putPlayerMode(this, PrefsUtils.INTERNAL_MODE);
                break;
        }
        // The mode is saved before super finishes the activity, so the next screen already reads
        // the new value.
        super.onBackPressed();
    }

}
