package com.alrovik.data.model

/** A section heading placed between the rows of a list. */
class Header
