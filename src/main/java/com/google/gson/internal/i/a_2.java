package com.google.gson.internal.i;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.q;
import com.google.gson.r;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class a_2<E> extends q<Object> {
  public static final r c = new r() {
    @Override
    public <T> q<T> a(com.google.gson.e gson, com.google.gson.t.a_2<T> typeToken) {
      Type type = typeToken.b();
      // Returns null for types that are neither generic arrays nor array classes.
      if (!(type instanceof GenericArrayType || (type instanceof Class && ((Class<?>) type).isArray()))) {
        return null;
      }
	  Type componentType=$Gson$Types.d(type);
      q<?> componentTypeAdapter = gson.a(com.google.gson.t.a_2.a(componentType));
      // The adapter gets the raw component class so it can create an array of the right runtime
      // type.
      return new a_2(gson, componentTypeAdapter, $Gson$Types.e(componentType));
    }
  };

  private final Class<E> a;
  private final q<E> b;

  public a_2(com.google.gson.e context, q<E> componentTypeAdapter, Class<E> componentType) {
    this.b = new m<E>(context, componentTypeAdapter, componentType);
    this.a = componentType;
  }

  @Override
  public Object a(com.google.gson.stream.a_2 in) throws IOException {
    if (in.q() == JsonToken.NULL) {
      in.o();
      return null;
    }

    // The element count is unknown until the array ends, so elements are gathered in a list first.
    List<E> list = new ArrayList<E>();
    in.b();
    while (in.h()) {
      E instance = b.a(in);
      list.add(instance);
    }
    in.e();

    // Array.newInstance and Array.set also handle primitive component types, unboxing each
    // element; an empty JSON array gives a zero-length array.
    Object array = Array.newInstance(a, list.size());
    for (int i = 0; i < list.size(); i++) {
      Array.set(array, i, list.get(i));
    }
    return array;
  }

  @Override
  public void a(com.google.gson.stream.b_2 out, Object array) throws IOException {
    // A null array goes to out.i() and no brackets are written.
    if (array == null) {
      out.i();
      return;
    }

    out.b();
    int length = Array.getLength(array);
    for (int i = 0; i < length; i++) {
      @SuppressWarnings("unchecked") // we only put E's in the array
      E value = (E) Array.get(array, i);
      b.a(out, value);
    }
    out.d();
  }
}
