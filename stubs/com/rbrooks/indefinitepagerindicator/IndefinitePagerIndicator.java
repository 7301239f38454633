/*
 * Small stand-in for the IndefinitePagerIndicator library
 * (com.rbrooks.indefinitepagerindicator), written for this project. It covers only what the app
 * calls.
 */
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of the attached ViewPager, with the current page's dot larger and
 * in the theme's accent colour. It follows page changes, adapter changes and the adapter's count.
 * When the dots do not fit the width they are packed closer.
 */
public class IndefinitePagerIndicator extends View {

    private static final int DOT_COLOR = 0xFFBDBDBD;
    private static final int DEFAULT_SELECTED_COLOR = 0xFF333333;

    private ViewPager viewPager;
    private PagerAdapter adapter;
    private int dotCount;
    private int selectedPosition;

    private final int selectedColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            refresh();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            setAdapter(newAdapter);
        }
    };

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the theme's colorAccent is read here, and the XML attributes passed in attrs (dot
        // colours, radii, count) are ignored by this stub, unlike the library, which reads its own
        // styled attributes from them.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        selectedColor = a.getColor(0, DEFAULT_SELECTED_COLOR);
        a.recycle();
    }

    /** Shows the pages of this pager (replacing any pager attached before). */
    public void attachToViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterChangeListener);
        }
        setAdapter(pager == null ? null : pager.getAdapter());
    }

    private void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        refresh();
    }

    private void refresh() {
        int count = adapter == null ? 0 : adapter.getCount();
        int selected = viewPager == null ? 0 : viewPager.getCurrentItem();
        selectedPosition = Math.max(0, Math.min(selected, count - 1));
        if (count != dotCount) {
            dotCount = count;
            requestLayout();
        }
        invalidate();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (dotCount * dp(14)) + getPaddingLeft() + getPaddingRight();
        int h = (int) dp(14) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotCount <= 0) return;
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float spacing = Math.min(dp(14), available / dotCount);
        if (spacing <= 0) return;
        float radius = Math.min(dp(3.5f), spacing / 3f);
        float selectedRadius = Math.min(dp(5f), spacing / 2.2f);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float startX = getPaddingLeft() + (available - spacing * dotCount) / 2f + spacing / 2f;
        paint.setStyle(Paint.Style.FILL);
        // This stub draws one dot for every page and shrinks the spacing to fit, unlike the
        // library, which shows a limited window of dots that scrolls with the selection and has
        // smaller dots at its edges.
        for (int i = 0; i < dotCount; i++) {
            boolean selected = i == selectedPosition;
            paint.setColor(selected ? selectedColor : DOT_COLOR);
            canvas.drawCircle(startX + i * spacing, cy, selected ? selectedRadius : radius, paint);
        }
    }
}
