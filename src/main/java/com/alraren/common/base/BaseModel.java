package com.alraren.common.base;

/**
 * Marker for the model half of every MVP contract.
 */
public interface BaseModel {
}
