package com.chad.library;

import androidx.databinding.DataBinderMapper;

/** Binding mapper of the com.chad.library module, which has no data-binding layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
