/*
 * Describes one page for NavUtils.jumpTo. Pages made in code use NavBuilder, which sets only name,
 * type, url, back and data.
 */
package com.tellerel.sdk2.beans;

/**
 * A page to open through NavUtils.jumpTo: its name, its type and, where it has them, an address,
 * an outside app ("class||type"), whether back returns to the page before, and its data.
 */
public class Nav {
    private String name;
    private String type;
    private String url;
    private String android_app;
    /**
     * Kept boxed so that a missing value stays null; getBack reads null as false.
     */
    private Boolean back;
    private Object data;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getAndroid_app() {
        return android_app;
    }

    public Boolean getBack() {
        return back != null && back;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        // Leaves out back and data.
        return "Nav{name=" + name + ", type=" + type + ", url=" + url + ", android_app=" + android_app + "}";
    }

    public static class NavBuilder {
        /**
         * Each builder wraps one Nav and build returns that same object, so setters called after
         * build still change it.
         */
        private final Nav nav = new Nav();

        /**
         * Name and type are required; the login pages pass an empty name and choose the page by
         * type.
         */
        public NavBuilder(String name, String type) {
            nav.name = name;
            nav.type = type;
        }

        public NavBuilder setUrl(String url) {
            nav.url = url;
            return this;
        }

        public NavBuilder setBack(Boolean back) {
            nav.back = back;
            return this;
        }

        public NavBuilder setData(Object data) {
            nav.data = data;
            return this;
        }

        public Nav build() {
            return nav;
        }
    }
}
