/*
 * Opens an external studio web page in a viewer app, passing the given URL as its query parameter.
 */
package com.drarovio.freevisualskin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URLEncoder;

public class Downloader {

    Context context;

     public Downloader(Context context){
        this.context=context;
    }

    public void download(String url){
        try {
            // Encoding keeps characters such as & and ? inside the parameter; on failure the raw
            // URL is sent.
            url= URLEncoder.encode(url, "utf-8");
        }catch (Exception e){
            e.printStackTrace();
        }

       Intent i= new Intent(Intent.ACTION_VIEW, Uri.parse("https://dirpy.com/studio?url="+url));
        context.startActivity(i);
    }
}
