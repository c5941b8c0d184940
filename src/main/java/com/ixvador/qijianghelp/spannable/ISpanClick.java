/*
 * Single-method callback that receives an int position named start on a click.
 */
package com.ixvador.qijianghelp.spannable;

public interface ISpanClick {
    void onClick( int start);
}
