package com.google.gson.internal.i;

import com.google.gson.j;
import com.google.gson.p;
import com.google.gson.q;
import com.google.gson.r;

public final class d implements r {
  private final com.google.gson.internal.b_2 a;

  public d(com.google.gson.internal.b_2 constructorConstructor) {
    this.a = constructorConstructor;
  }


  @Override
  public <T> q<T> a(com.google.gson.e gson, com.google.gson.t.a_2<T> type) {
    // Types without this annotation return null.
    com.google.gson.s.b_2 annotation = type.a().getAnnotation(com.google.gson.s.b_2.class);
    if (annotation == null) {
      return null;
    }

    return (q<T>) a(a, gson, type, annotation);
  }

  @SuppressWarnings("unchecked")  // Casts guarded by conditionals.
  q<?> a(com.google.gson.internal.b_2 constructorConstructor, com.google.gson.e gson,
                                           com.google.gson.t.a_2<?> type, com.google.gson.s.b_2 annotation) {
    Class<?> value = annotation.value();
    // The annotation names a class that is instantiated through constructorConstructor; any one of
    // four kinds is accepted.
    Object instance = constructorConstructor.a(com.google.gson.t.a_2.a(value)).a();

    final q<?> typeAdapter;
    if (instance instanceof q) {
      typeAdapter = (q<?>) instance;
    } else if (instance instanceof r) {
      r factory = (r) instance;
      // The factory may itself return null, which is passed through as null.
      typeAdapter = factory.a(gson, type);
    } else if (instance instanceof p
        || instance instanceof j) {
      // A class may implement one or both interfaces; the missing side stays null.
      p<?> serializer = instance instanceof p
          ? (p<?>) instance
          : null;
      j<?> deserializer = instance instanceof j
          ? (j<?>) instance
          : null;
      typeAdapter = new l(serializer, deserializer, gson, type, null);
    } else {
      throw new IllegalArgumentException(
          "@JsonAdapter value must be TypeAdapter, TypeAdapterFactory, "
              + "JsonSerializer or JsonDeserializer reference.");
    }

    // a() is applied only to a non-null adapter.
    return typeAdapter != null ? typeAdapter.a() : typeAdapter;
  }
}
