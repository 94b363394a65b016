/*
 * Supplies text as a CharSequence through its single getText method.
 */
package com.ralrolio.common_business.widget.marqueeview;

public interface MarqueeTextProvider {
    CharSequence getText();
}
