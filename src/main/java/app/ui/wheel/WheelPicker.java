/*
 * Thin wrapper that configures a WheelView once, in its constructor, with an ArrayWheelAdapter
 * over the given strings plus a gravity and a text size. After construction only cyclic scrolling
 * can be changed.
 */
package app.ui.wheel;

import com.ralbetec.ccc.ui.base.widget.wheel.base.WheelView;

import adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * 滚轮选择控件
 */
public class WheelPicker {

    /** 列表 */
    private final List<String> items;
    /** 字体大小 */
    private final int textSize;
    private final WheelView wheelView;
    private int minYear = 1900;
    private int maxYear = 2100;
    /** 是否可循环 */
    private boolean cyclic = false;

    public WheelPicker(WheelView wheelView, int gravity, int textSize, List<String> items) {
        this.wheelView = wheelView;
        this.textSize = textSize;
        this.items = items;

        this.wheelView.setAdapter(new ArrayWheelAdapter<String>(items));// 设置显示数据
        this.wheelView.setGravity(gravity);// 设置对齐方式
        this.wheelView.setTextSize(textSize);// 设置字体大小
    }

    /** 设置是否循环 */
    public void setCyclic(boolean cyclic) {
        // Forwards the flag directly to WheelView.setCyclic on every call.
        this.wheelView.setCyclic(cyclic);
    }

}
