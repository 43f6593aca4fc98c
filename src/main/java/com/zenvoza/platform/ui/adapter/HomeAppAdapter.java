/*
 * Home app list adapter that adds nothing to CommonHomeAppAdapter.
 */
package com.zenvoza.platform.ui.adapter;

public class HomeAppAdapter extends CommonHomeAppAdapter{
}
