package com.cyvilor.youpinapp.adapter

/** The pages (title and fragment each) of a shop-list screen: the same pager adapter as the home tabs. */
typealias ShopAdapter = HomeFragmentAdapter
