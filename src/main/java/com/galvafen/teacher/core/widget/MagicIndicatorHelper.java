/*
 * Forwards each ViewPager2 page-change callback to the MagicIndicator, so the indicator follows
 * swipes and page selections.
 */
package com.galvafen.teacher.core.widget;

import androidx.annotation.Px;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MagicIndicatorHelper {


  public static void bindPager(MagicIndicator magicIndicator, ViewPager2 viewPager2) {

    viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageScrollStateChanged(int state) {
        magicIndicator.onPageScrollStateChanged(state);
      }

      @Override
      public void onPageScrolled(int position, float positionOffset,
          @Px int positionOffsetPixels) {
        magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }

      @Override
      public void onPageSelected(int position) {
        magicIndicator.onPageSelected(position);
      }
    });
    // Pushes one scroll-state change to the indicator right after registering, before the pager
    // reports any event of its own.
    magicIndicator.onPageScrollStateChanged(2);
  }
}
