package com.google.gson.internal.i;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.q;
import com.google.gson.r;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class b_2 implements r {
  private final com.google.gson.internal.b_2 a;

  public b_2(com.google.gson.internal.b_2 constructorConstructor) {
    this.a = constructorConstructor;
  }


  @Override
  public <T> q<T> a(com.google.gson.e gson, com.google.gson.t.a_2<T> typeToken) {
    Type type = typeToken.b();

    Class<? super T> rawType = typeToken.a();
    // Returns null for any raw type that is not a Collection.
    if (!Collection.class.isAssignableFrom(rawType)) {
      return null;
    }

    // The element type is resolved against the raw type, so a raw collection class still gets an
    // element type.
    Type elementType = $Gson$Types.a(type, rawType);
    q<?> elementTypeAdapter = gson.a(com.google.gson.t.a_2.a(elementType));
    com.google.gson.internal.e<T> constructor = a.a(typeToken);

    @SuppressWarnings({"unchecked", "rawtypes"})
    q<T> result = new a_2(gson, elementType, elementTypeAdapter, constructor);
    return result;
  }

  private static final class a_2<E> extends q<Collection<E>> {
    private final q<E> a;
    private final com.google.gson.internal.e<? extends Collection<E>> b;

    public a_2(com.google.gson.e context, Type elementType,
                   q<E> elementTypeAdapter,
                   com.google.gson.internal.e<? extends Collection<E>> constructor) {
      this.a =
          new m<E>(context, elementTypeAdapter, elementType);
      this.b = constructor;
    }

    @Override
    public Collection<E> a(com.google.gson.stream.a_2 in) throws IOException {
      if (in.q() == JsonToken.NULL) {
        in.o();
        return null;
      }

      // A new collection comes from the constructor for this exact type, so each read returns a
      // separate instance.
      Collection<E> collection = b.a();
      in.b();
      while (in.h()) {
        E instance = a.a(in);
        // Elements are added in JSON order; whether duplicates are kept depends on the collection,
        // so a Set drops them.
        collection.add(instance);
      }
      in.e();
      return collection;
    }

    @Override
    public void a(com.google.gson.stream.b_2 out, Collection<E> collection) throws IOException {
      // A null collection goes to out.i(); an empty one writes an empty array.
      if (collection == null) {
        out.i();
        return;
      }

      out.b();
      for (E element : collection) {
        a.a(out, element);
      }
      out.d();
    }
  }
}
