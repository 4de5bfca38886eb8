// Stand-in for the Pangle ad SDK (an ad service, not served here): an express banner. It renders a plain placeholder of the
// asked size: a click on it reaches onAdClicked, its close mark the dislike callback.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTNativeExpressAd {

    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    /**
     * This stub ignores the interval and shows one banner, unlike Pangle's rotating carousel.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDislikeDialog(Dialog dislikeDialog) {
    }

    public List<FilterWord> getFilterWords() {
        // This stub always returns an empty list, unlike Pangle, which lists the ad's dislike
        // reasons.
        return Collections.emptyList();
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        int width = (int) (adSlot.expressWidth * density), height = (int) (adSlot.expressHeight * density);
        FrameLayout view = new FrameLayout(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(Color.BLACK);
        word.setGravity(Gravity.CENTER);
        view.addView(word, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setGravity(Gravity.CENTER);
        view.addView(close, new FrameLayout.LayoutParams((int) (24 * density), (int) (24 * density), Gravity.END));
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, getInteractionType());
        });
        close.setOnClickListener(v -> {
            if (dislikeCallback != null) dislikeCallback.onSelected(0, "不感兴趣");
        });
        // This stub draws a local placeholder and never calls onAdShow, unlike Pangle, which
        // renders the served ad.
        if (listener != null) listener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight);
    }

    /** Ends the ad: its view answers no more. */
    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
