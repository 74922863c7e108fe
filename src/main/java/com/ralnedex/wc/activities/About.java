/*
 * Displays a bundled HTML page on a black background. onCreate shows a progress dialog, reads the
 * raw resource through ReadRaw, hands the text to a WebView as UTF-8 HTML, then dismisses the
 * dialog. ProgressShow must run before ProgressCancel, because only ProgressShow assigns the
 * dialog field.
 */
package com.ralnedex.wc.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import com.ralnedex.wc.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class About extends Activity {

    /**
     * Assigned by ProgressShow and dismissed by ProgressCancel; null until ProgressShow has run.
     */
    ProgressDialog progressDialog;

    final String mimeType = "text/html";
    final String encoding = "UTF-8";

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Black);
        setContentView(R.layout.about_us);
        // The dialog is shown and dismissed within this same onCreate call, around the synchronous
        // resource read.
        ProgressShow("Loading");

        // Specifying the Web view
        WebView mWebView = (WebView) findViewById(R.id.about_web);
        String aboutContents = ReadRaw();
        mWebView.loadData(aboutContents, mimeType, encoding);
        mWebView.setBackgroundColor(Color.BLACK);

        ProgressCancel();
    }

    /**
     * Copies the resource one byte at a time until read returns -1. On an IOException it returns
     * an empty string, so the WebView loads a blank page instead of failing.
     */
    String ReadRaw() {

        Resources resource = getResources();
        int id = R.raw.about_us;
        try {
            InputStream inputStream = resource.openRawResource(id);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            int count = inputStream.read();

            while (count != -1) {
                outputStream.write(count);
                count = inputStream.read();
            }

            inputStream.close();

            // The no-argument toString decodes the collected bytes with the platform default
            // charset, not the encoding passed to loadData.
            return outputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    public void ProgressShow(String msg) {

        this.progressDialog = ProgressDialog.show(this, msg + "...",
                "Please wait...");
        progressDialog.setCancelable(true);

    }

    public void ProgressCancel() {

        this.progressDialog.dismiss();

    }

}
