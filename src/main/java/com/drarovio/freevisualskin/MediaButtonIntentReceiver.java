package com.drarovio.freevisualskin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

public class MediaButtonIntentReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if(!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)){
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        Log.i("Key", event.getKeyCode() + " pressed");
        int action = event.getAction();
        if(action == KeyEvent.ACTION_DOWN){
            switch(event.getKeyCode()){

                case KeyEvent.KEYCODE_HEADSETHOOK:
                    try{
                        MainActivitysecond.toggleVideo();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    try{
                        MainActivitysecond.toggleVideo();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    try{
                        MainActivitysecond.toggleVideo();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
