/*
 * Shows a static About screen: on creation it inflates the layout, builds one HTML string with the
 * version, a short description and a support contact, and renders it in the WebView.
 */
package com.britefen.memoryplush;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class AboutUs extends AppCompatActivity {

    WebView textDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);


        textDescription = findViewById(R.id.webViewAboutUs);

        // The HTML is built by concatenation and passed to loadData as text/html in UTF-8, so the
        // center, b, br and div tags are drawn by the WebView instead of shown as text.
        String formattedText = "<center><b>Version : 1.0.0 </b><center><br><div align=\"justify\">We are a startup organization working on inhouse project / applications based on android for now.<br><br>";
        formattedText += "We are happy to provide our new application which will help you to improve your remember power.";
        formattedText += " The more you use your mind more it will developed.";
        formattedText += "<br><br>We welcomes you for any concern Please  write us for any query or suggestion.<br><br>";
        formattedText += "<b>Mail : support@mail.example </b></div>";
        textDescription.loadData(formattedText, "text/html", "utf-8");

    }
}
