/*
 * Constants naming the site and the one section shown; MainActivity passes CATALOG_ID and
 * INNER_CODE to NewsFragment.
 */
package com.ixnevex.cloud.webtv.pidu.config;

/**
 * The site, and the one section that the app shows.
 */
public class MyConfig {
    public static final String SITE_NAME = "郫都";
    public static final String HttpCodeUrl = "http://conf.app.example/App_Config/app/interface";
    public static final String CATALOG_ID = "1001";
    public static final String INNER_CODE = "002001";
}
