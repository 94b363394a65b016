package com.example.library_mvvm;

import androidx.databinding.DataBinderMapper;

/** Binding mapper of the com.example.library_mvvm module, which has no data-binding layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
