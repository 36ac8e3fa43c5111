package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class b_2 implements ObjectEncoder {
   /**
    * The only instance; the private constructor prevents creating others.
    */
   public static final b_2 a = new b_2();
   
   private b_2() {
   }
   
   @Override
   public final void encode(Object object, Object context) {
      JsonDataEncoderBuilder.access$2500(object, (ObjectEncoderContext)context);
      throw null;
   }
}
