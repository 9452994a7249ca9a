package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK (com.mopub), an ad service that can't be had here: which views of a layout show which part of a native ad; nothing is ever shown.
 */
public class ViewBinder {

    public static class Builder {

        /**
         * Layout and view ids are dropped here; MoPub stores them for rendering.
         */
        public Builder(int layoutId) {
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
