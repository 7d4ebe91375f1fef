package com.cyvilor.youpinapp.widget.banner

/** The banner library's page transformer that shrinks the pages beside the current one. */
typealias ScaleInTransformer = com.youth.banner.transformer.ScaleInTransformer
