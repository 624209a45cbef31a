package com.example.removethis;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.appsflyer.adx.custom.utils.AppUtils;
import com.unity3d.ads.R;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

       // findViewById returns null if the layout has no view with this id, and the listener call
       // would then throw.
       Button button=findViewById(com.facebook.ads.R.id.button);
       // On each tap, registers position "potision1" with the application context rather than this
       // activity.
       button.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               AppUtils.registerAdPotision(getApplicationContext(),"potision1");
           }
       });
    }
}
