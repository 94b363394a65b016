package com.garrilix.common.bean

/** Gold that an ad or task brought the user (its fields come with the pages that show it). */
class GoldBean
