/*
 * Describes the runtime type List<clazz> as a ParameterizedType with raw type List, the single
 * type argument clazz and no owner type, for reflection-based code such as JSON deserializers.
 */
package com.brirovio.sina.dr.lib.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class GsonParameterizedTypeImpl implements ParameterizedType {
    Class clazz;

    public GsonParameterizedTypeImpl(Class clazz) {
        this.clazz = clazz;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[] {clazz};
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return List.class;
    }
}
