/*
 * A plain mutable record carrying the parameters of one queued action: acao plus generic ints,
 * thirteen boolean flags, longs, floats, bytes, two strings, a trader inventory and an input
 * stream, whose meaning depends on the code reading them.
 */
package com.dravaro.lostminercn.multiplayer.game;

import com.dravaro.lostminercn.mobs.actions.TraderInvent;

import java.io.InputStream;

public class SomeToProcess {

		public int acao=0;
		public int ID=0;
		public int tipo=0;
		public int l=0;
		public int c=0;
		public int h=0;
		public int extra=0;
		public int extraint1=0;
		public int extraint2=0;
		
		public boolean extra1=false;
		public boolean extra2=false;
		public boolean extra3=false;
		public boolean extra4=false;
		public boolean extra5=false;
		public boolean extra6=false;
		public boolean extra7=false;
		public boolean extra8=false;
		public boolean extra9=false;
		public boolean extra10=false;
		public boolean extra11=false;
		public boolean extra12=false;
		public boolean extra13=false;
		
		public long l1=0;
		public long l2=0;
		public long l3=0;
		
		public float float1;
		public float float2;
		public float float3;
		public float float4;
		
		public byte b1=0;
		public byte b2=0;
		
		public String texto;
		public String texto2;
		
		/**
		 * Both object references start as null, as do texto and texto2, so a reader must check
		 * them before use.
		 */
		public TraderInvent invent = null;
		public InputStream fileis = null;
		public int iddodono;
}
