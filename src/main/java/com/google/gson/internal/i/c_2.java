package com.google.gson.internal.i;

import com.google.gson.JsonSyntaxException;
import com.google.gson.q;
import com.google.gson.r;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

public final class c_2 extends q<Date> {
  public static final r c = new r() {
    @Override
    public <T> q<T> a(com.google.gson.e context, com.google.gson.t.a_2<T> typeToken) {
      // Matches only when typeToken.a() is exactly Date.class.
      return typeToken.a() == Date.class ? (q<T>) new c_2() : null;
    }
  };

  /**
   * This US-locale format is used for all output, so written dates do not depend on the device
   * locale.
   */
  private final DateFormat a
      = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US);
  private final DateFormat b
      = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT);

  public c_2() {
  }

  @Override public Date a(com.google.gson.stream.a_2 in) throws IOException {
    if (in.q() == JsonToken.NULL) {
      in.o();
      return null;
    }
    return a(in.p());
  }

  /**
   * synchronized because DateFormat instances keep parsing state and must not be shared across
   * threads.
   */
  private synchronized Date a(String s) {
    try {
      // The default-locale format is tried first, then US, then the fallback parser; only the last
      // failure becomes a JsonSyntaxException.
      return b.parse(s);
    } catch (ParseException ignored) {
    }
    try {
      return a.parse(s);
    } catch (ParseException ignored) {
    }
    try {
      return com.google.gson.internal.i.o.a_2.a(s, new ParsePosition(0));
    } catch (ParseException e) {
      throw new JsonSyntaxException(s, e);
    }
  }

  @Override public synchronized void a(com.google.gson.stream.b_2 out, Date value) throws IOException {
    if (value == null) {
      out.i();
      return;
    }
    out.c(a.format(value));
  }
}
