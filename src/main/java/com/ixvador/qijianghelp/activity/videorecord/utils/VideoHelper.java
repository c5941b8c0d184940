package com.ixvador.qijianghelp.activity.videorecord.utils;

import com.example.miaoyin.R;

/**
 * Defaults of the record screen.
 */
public class VideoHelper {

    /**
     * The filter the record screen's quick filter switch turns on: the "标准" lookup image.
     */
    public static Filter getDefaultFilter() {
        return new Filter("标准", R.drawable.filter_biaozhun);
    }

    public static class Filter {
        private String name;
        private int filterSrc;

        public Filter(String name, int filterSrc) {
            this.name = name;
            this.filterSrc = filterSrc;
        }

        public String getName() {
            return name;
        }

        /**
         * Drawable resource of the filter's lookup image.
         */
        public int getFilterSrc() {
            return filterSrc;
        }
    }
}
