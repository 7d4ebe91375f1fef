package com.cyvilor.youpinapp.util.price

/** The food shop's cart price calculator. */
typealias PriceCalculator = com.cyvilor.youpinapp.util.calculator.PriceValueCalculator
