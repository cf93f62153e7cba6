package com.ralbetec.jalnoren.base.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a double that the server may send as a number, as a numeric string, as an empty string
 * or as null; what is no number reads as 0.
 */
public class DoubleJsonTypeAdapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return 0d;
        }
        if (token == JsonToken.STRING) {
            try {
                return Double.parseDouble(in.nextString().trim());
            } catch (NumberFormatException e) {
                return 0d;
            }
        }
        return in.nextDouble();
    }
}
