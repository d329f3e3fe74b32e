// Stand-in for Baidu map SDK's MapView (the SDK ships native libraries outside Maven Central; its renderer is
// native). A FrameLayout holding a plain map surface (child 0) and a logo (child 1); it draws no
// tiles or overlays: its BaiduMap only keeps them.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final BaiduMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View surface = new View(context);
        surface.setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("地图");
        logo.setTextSize(10);
        logo.setTextColor(Color.GRAY);
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        logo.setPadding(pad, pad, pad, pad);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in has no zoom buttons to show or hide. */
    public void showZoomControls(boolean show) {
    }

    /** The stand-in has no scale bar to show or hide. */
    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
