/*
 * Shows an empty TextView as the whole screen and starts DownloadData on the launch intent's data
 * URL, handing it that view.
 */
package com.fenrania;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView=new TextView(this);
        setContentView(textView);
        new DownloadData(textView).execute(getIntent().getDataString());
    }
}
