package com.dravaro.lostminercn.plus;

public class ValidationException extends Exception
{
   public ValidationException()
   {
      super();
   }

   public ValidationException(String message)
   {
      super(message);
   }

   private static final long serialVersionUID = 1L;
}
