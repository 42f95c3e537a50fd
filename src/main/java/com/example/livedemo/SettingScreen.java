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

        // Player mode 0 is MX player, 1 is the internal player
        int mode = PrefsUtils.getPlayerMode(this);
        // Any stored mode other than 0 or 1 leaves the buttons as the layout sets them.
        switch (mode){
            case 0:
                radioButtonMx.setChecked(true);
                break;
            case 1:
                radioButtonInternal.setChecked(true);
                break;
        }



    }

    @Override
    public void onBackPressed() {
        // The choice is saved only when leaving with Back. With nothing checked the id is -1, so
        // the stored mode stays unchanged.
        int selectedId = radioplayer.getCheckedRadioButtonId();
        switch(selectedId){
            case R.id.radioButtonMx:
                PrefsUtils.putPlayerMode(this, 0);
                break;
            case R.id.radioButtonInternal:
                PrefsUtils.putPlayerMode(this, 1);
                break;
        }
        super.onBackPressed();
    }

}
