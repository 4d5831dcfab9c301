/*
 * Reduces a packet to a small int by nested table lookups, returning -1 for any combination not
 * listed. mapPacket is the entry point: category 1 packets go to mapBySubtype, which picks a
 * per-type table through mapTypeZeroPacket for subtype 0 or mapTypeOnePacket for subtype 1. All
 * other categories go to mapDefaultPacket, which picks a table by command. Each table then maps
 * the packet code. isValid rejects only -1, so 0 is a real result. The class has no fields besides
 * instance.
 */
package app.command;

import app.brasator.ClockSource;

public final class ValueMapper
{
	public static final ValueMapper instance = new ValueMapper();
	
	/**
	 * Maps a category 1 packet by its subtype.
	 */
	public final int mapBySubtype(ClockSource packet)
	{
		// Only the default branch uses this code; subtype 3 returns 0 for any code. Example:
		// subtype 1, type 3, code 12 goes through mapTypeOnePacket and mapSubtype1Type3 to 11.
		int k = packet.getCode();
		switch (packet.getSubtype())
		{
		case 0:
			return mapTypeZeroPacket(packet);
		case 1:
			return mapTypeOnePacket(packet);
		case 3:
			return 0;
		default:
			// Subtypes other than 0, 1 and 3, such as 2, map codes 1 to 4 to 1 and every other
			// code to -1.
			k = mapOtherSubtype(k);
		}
		return k;
	}
	
	/**
	 * Shared by types 9 and 10 in subtype 0. Example: code 2 gives 2, code 3 gives 3 and code 4
	 * gives -1.
	 */
	public final int mapSubtype0Type9(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 2;

		case 3:
			return 3;
		}
		
		return -1;
	}
	
	public final int mapSubtype0Type24(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 2;
		}
		
		return -1;
	}
	
	/**
	 * Used by mapDefaultPacket for command 3, not by the subtype tables.
	 */
	public final int mapCommand3(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 2;
		}
		
		return -1;
	}
	
	/**
	 * Codes 1 to 9 fall into the results 2, 3, 5, 6 and 7, so 4 is never returned; code 10 gives
	 * -1.
	 */
	public final int mapSubtype0Type22(int k)
	{
		switch (k)
		{
		case 1:
			return 2;
		case 2:
		case 3:
		case 4:
			return 3;
		case 5:
			return 5;
		case 6:
		case 7:
			return 6;
		case 8:
		case 9:
			return 7;
		}
	
		return -1;
	}
	
	public final int mapSubtype1Type24(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 7;
		}

		return -1;
	}
	
	/**
	 * Shared by types 1, 2, 4 and 5 in subtype 1; unlike in subtype 0, type 15 has its own table
	 * here.
	 */
	public final int mapSubtype1Type1(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
		case 3:
		    return 4;
		    		
		case 4:
			return 5;
		}
		
		return -1;
	}
	
	/**
	 * Shared by types 1, 2, 4, 5 and 15 in subtype 0.
	 */
	public final int mapSubtype0Type1(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
		    return 2;
		}
		
		return -1;
	}
	
	public final int mapSubtype1Type23(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 5;
		
		case 3:
		case 4:
		case 5:
			return 6;
		
		case 6:
			return 7;
		
		case 7:
		case 8:
			return 8;
		}
		
		return -1;
	}
	
	public final int mapSubtype0Type23(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 2;
		case 3:
		case 4:
		case 5:
		case 6:
			return 3;
		}
		
		return -1;
	}
	
	public final int mapOtherSubtype(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
		case 3:
		case 4:
			return 1;
		}
		return -1;
	}
	
	public final int mapSubtype1Type25(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 4;
		}
		return -1;
	}
	
	public final int mapSubtype0Type25(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 2;
		}
		return -1;
	}
	
	public final int mapSubtype1Type21(int k)
	{
		switch (k)
		{
		case 1:
			return 5;
		
		case 2:
		case 3:
		case 4:
			return 6;
		
		case 5:
		case 6:
			return 7;
		}
		
		return -1;
	}
	
	public final int mapSubtype0Type21(int k)
	{
		switch (k)
		{
		case 1:
			return 2;
		
		case 2:
		case 3:
		case 4:
			return 3;
		}
		
		return -1;
	}
	
	/**
	 * The largest table, covering codes 1 to 13. Example: code 10 gives 8 and code 12 gives 11;
	 * the results skip 7 and 10.
	 */
	public final int mapSubtype1Type3(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
		case 3:
			return 3;
		case 4:
		case 5:
			return 4;
		case 6:
			return 5;
		case 7:
		case 8:
		case 9:
			return 6;
		case 10:
			return 8;
		case 11:
			return 9;
		case 12:
			return 11;
		case 13:
			return 12;
		}
		
		return -1;
	}
	
	public final int mapSubtype0Type3(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
		case 3:
		case 4:
			return 2;
		
		case 5:
			return 3;
		
		case 6:
			return 4;
			
		case 7:
		case 8:
			return 5;
			
		case 9:
			return 6;
		}
		
		return -1;
	}
	
	public final int mapSubtype1Type13(int k)
	{
		switch (k)
		{
		case 1:
			return 3;
		case 2:
		case 3:
		case 4:
		    return 4;

		case 5:
		case 6:
		case 7:
		    return 5;
			
		case 8:
			return 6;
		}
		
		return -1;
	}
	
	public final int mapSubtype0Type13(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
		case 3:
		case 4:
			return 2;
		}
		
		return -1;
	}
	
	public final int mapSubtype1Type14(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 4;
		
		case 3:
		case 4:
		case 5:
		case 6:
			return 5;
		
		case 7:
			return 6;
		}
		
		return -1;
	}
	
	/**
	 * Codes 1 to 4 give 1 and codes 5 or 6 give 3, so 2 is never returned.
	 */
	public final int mapSubtype0Type14(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
		case 3:
		case 4:
			return 1;
		
		case 5:
		case 6:
			return 3;
		}
		
		return -1;
	}
	
	public final int mapSubtype1Type18(int k)
	{
		switch (k)
		{
		case 1:
			return 4;
		case 2:
		case 3:
		case 4:
			return 5;
		case 5:
			return 6;
		}
		
		return -1;
	}
	
	public final int mapSubtype0Type18(int k)
	{
		switch (k)
		{
		case 1:
			return 2;
		}
		
		return -1;
	}
	
	/**
	 * Example: codes 5 and 6 both give 9, and code 9 gives 13; the results skip 8, 10 and 11.
	 */
	public final int mapSubtype1Type22(int k)
	{
		switch (k)
		{
		case 1:
			return 5;
		
		case 2:
		case 3:
			return 6;
		
		case 4:
			return 7;
		
		case 5:
		case 6:
			return 9;
		
		case 7:
		case 8:
			return 12;
		
		case 9:
			return 13;
		}
		return -1;
	}
	
	/**
	 * Types 8, 12 and 16 share mapSubtype0Type8, and types 9 and 10 share mapSubtype0Type9. Type 0
	 * and types above 25 give -1.
	 */
	public final int mapTypeZeroPacket(ClockSource packet)
	{
		int k = packet.getCode();
		
		switch (packet.getType())
		{
		case 1:
		case 2:
		case 4:
		case 5:
		case 15:
			return mapSubtype0Type1(k);
		
		case 3:
			return mapSubtype0Type3(k);
		
		case 6:
			return mapSubtype0Type6(k);
		
		case 7:
			return mapSubtype0Type7(k);
		
		case 8:
		case 12:
		case 16:
			return mapSubtype0Type8(k);
		
		case 9:
		case 10:
			return mapSubtype0Type9(k);
		
		case 11:
			return mapSubtype0Type11(k);
		
		case 13:
			return mapSubtype0Type13(k);
		
		case 14:
			return mapSubtype0Type14(k);
			
		case 17:
			return mapSubtype0Type17(k);
		
		case 18:
			return mapSubtype0Type18(k);
		
		case 19:
			return mapSubtype0Type19(k);
			
		case 20:
			return mapSubtype0Type20(k);
			
		case 21:
			return mapSubtype0Type21(k);
				
		case 22:
			return mapSubtype0Type22(k);
			
		case 23:
			return mapSubtype0Type23(k);
			
		case 24:
			return mapSubtype0Type24(k);
			
		case 25:
			return mapSubtype0Type25(k);
		}
	
		return -1;
	}
	
	/**
	 * Same shape as mapTypeZeroPacket, but every type from 3 up has its own table except 9 and 10,
	 * which still share one. Type 0 or above 25 gives -1.
	 */
	public final int mapTypeOnePacket(ClockSource packet)
	{
		int k = packet.getCode();
		
		switch (packet.getType())
		{
		case 1:
		case 2:
		case 4:
		case 5:
			return mapSubtype1Type1(k);
			
		case 3:
			return mapSubtype1Type3(k);
			
		case 6:
			return mapSubtype1Type6(k);
			
		case 7:
			return mapSubtype1Type7(k);
			
		case 8:
			return mapSubtype1Type8(k);
			
		case 9:
		case 10:
			return mapSubtype1Type9(k);
			
		case 11:
			return mapSubtype1Type11(k);
			
		case 12:
			return mapSubtype1Type12(k);
			
		case 13:
			return mapSubtype1Type13(k);
			
		case 14:
			return mapSubtype1Type14(k);
			
		case 15:
			return mapSubtype1Type15(k);
		
		case 16:
			return mapSubtype1Type16(k);
		
		case 17:
			return mapSubtype1Type17(k);
		
		case 18:
			return mapSubtype1Type18(k);
		
		case 19:
			return mapSubtype1Type19(k);
		
		case 20:
			return mapSubtype1Type20(k);
		
		case 21:
			return mapSubtype1Type21(k);
		
		case 22:
			return mapSubtype1Type22(k);
		
		case 23:
			return mapSubtype1Type23(k);
		
		case 24:
			return mapSubtype1Type24(k);
		
		case 25:
			return mapSubtype1Type25(k);
		}
			
		return -1;
	}
	
	/**
	 * Command 0 with subtype 1. Example: code 3 or 4 gives 3 and code 6 gives 5.
	 */
	public final int mapCommand0Subtype1(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 2;
		
		case 3:
		case 4:
			return 3;
		
		case 5:
			return 4;
		
		case 6:
			return 5;
		}
		
		return -1;
	}
	
	/**
	 * Used for command 0 with any subtype other than 1.
	 */
	public final int mapCommand0(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 4;
		case 3:
			return 5;
		case 4:
			return 6;
		}
		
		return -1;
	}
	
	
	public final int mapCommand31Subtype1(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 1;
		}
		
		return -1;
	}
	
	public final int mapCommand31(int k)
	{
		switch (k)
		{
		case 1:
			return 1;
		}
		
		return -1;
	}
	
	public final int mapCommand2(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 1;
		}
		
		return -1;
	}
	
	/**
	 * Example: command 0 with subtype 1 and code 5 gives 4 through mapCommand0Subtype1, while the
	 * same code with any other subtype gives -1 through mapCommand0. Commands 7 and 8 share
	 * mapCommand7, and unlisted commands such as 1 and 4 give -1.
	 */
	public final int mapDefaultPacket(ClockSource packet)
	{
		int k = packet.getCode();
		
		switch (packet.getCommand())
		{
		case 0:
			if (packet.getSubtype() == 1)
			{
				k = mapCommand0Subtype1(k);
			}
			else
			{
				k = mapCommand0(k);
			}
			break;
		// Outside subtype 1, command 31 accepts only code 1, while subtype 1 also accepts code 2.
		case 31:
			if (packet.getSubtype() == 1)
			{
				k = mapCommand31Subtype1(k);
			}
			else
			{
				k = mapCommand31(k);
			}
			break;
		case 2:
			k = mapCommand2(k);
			break;
		case 3:
			k = mapCommand3(k);
			break;
		case 5:
			k = mapCommand5(k);
			break;
		case 6:
			k = mapCommand6(k);
			break;
		case 7:
		case 8:
			k = mapCommand7(k);
			break;
		case 9:
			k = mapCommand9(k);
			break;
		case 10:
			k = mapCommand10(k);
			break;
		case 11:
			k = mapCommand11(k);
			break;
		case 12:
			k = mapCommand12(k);
			break;
		    
		default:
			k = -1;
		}
		
		return k;
	}
	
	public final int mapCommand5(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
		case 3:
		case 4:
			return 2;
		}
		
		return -1;
	}
	
	/**
	 * Code 2 maps to 0, below the result for code 1.
	 */
	public final int mapCommand6(int k)
	{
		switch (k)
		{
		case 1:
			return 1;
		case 2:
			return 0;
		}
		
		return -1;
	}
	
	public final int mapCommand7(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
		case 3:
		case 4:
			return 1;
		case 5:
			return 2;
		}
		
		return -1;
	}
	
	public final int mapCommand9(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 0;
		}
		
		return -1;
	}
	
	/**
	 * Only code 1 is accepted, and it gives 0.
	 */
	public final int mapCommand12(int k)
	{
		if (k != 1)
			return -1;
		return 0;
	}
	
	public final int mapCommand10(int k)
	{
		switch (k)
		{
		case 1:
			return 2;
		}
		
		return -1;
	}
	
	public final int mapCommand11(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 1;
		}
		
		return -1;
	}
	
	public final int mapSubtype0Type6(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 2;
		}
		
		return -1;
	}
	
	public final int mapSubtype0Type7(int k)
	{
		switch (k)
		{
		case 1:
			return 1;
		case 2:
		case 3:
		case 4:
			return 2;
		case 5:
			return 3;
		case 6:
			return 4;
		}
		
		return -1;
	}
	
	/**
	 * Shared by types 8, 12 and 16 in subtype 0.
	 */
	public final int mapSubtype0Type8(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 1;
		case 3:
		case 4:
		case 5:
			return 2;
		}
		
		return -1;
	}
	
	public final int mapSubtype0Type11(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 1;
		case 3:
			return 2;
		}
		
		return -1;
	}
	
	/**
	 * Shared by types 9 and 10 in subtype 1; code 8 jumps to 8, so 6 and 7 are skipped.
	 */
	public final int mapSubtype1Type9(int k)
	{
		switch (k)
		{
		case 1:
			return 2;
		case 2:
		case 3:
		case 4:
			return 3;
		case 5:
		case 6:
			return 4;
		case 7:
			return 5;
		case 8:
			return 8;
		}
		
		return -1;
	}
	
	public final int mapSubtype1Type11(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 3;
		case 3:
		case 4:
		case 5:
		case 6:
			return 4;
		case 7:
			return 6;
		}
		
		return -1;
	}
	
	public final int mapSubtype1Type12(int k)
	{
		switch (k)
		{
		case 1:
			return 2;
		case 2:
		case 3:
			return 3;
		case 4:
		case 5:
		case 6:
			return 4;
		case 7:
			return 5;
		}
		
		return -1;
	}
	
	public final int mapSubtype1Type7(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 2;
		case 3:
		case 4:
			return 3;
		case 5:
		case 6:
			return 5;
		case 7:
			return 6;
		case 8:
			return 7;
		case 9:
			return 8;
		case 10:
			return 9;
		}
		
		return -1;
	}
	
	public final int mapSubtype1Type6(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
		case 3:
			return 4;
		case 4:
			return 5;
		}
		
		return -1;
	}
	
	/**
	 * Covers codes 1 to 14, mapping them in runs to the results 2 through 8.
	 */
	public final int mapSubtype1Type8(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 2;
		case 3:
		case 4:
		case 5:
			return 3;
		case 6:
			return 4;
		case 7:
			return 5;
		case 8:
		case 9:
		case 10:
			return 6;
		case 11:
		case 12:
			return 7;
		case 13:
		case 14:
			return 8;
		}
		
		return -1;
	}
	
	public final int mapSubtype1Type15(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 4;
		case 3:
			return 5;
		}
		
		return -1;
	}
	
	public final int mapSubtype1Type16(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 3;
		case 3:
		case 4:
		case 5:
		case 6:
			return 4;
		case 7:
			return 5;
		}
		
		return -1;
	}
	
	public final int mapSubtype1Type17(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
		case 3:
		case 4:
			return 2;
		}
		
		return -1;
	}
	
	/**
	 * Both accepted codes give 0, which isValid still counts as valid.
	 */
	public final int mapSubtype0Type17(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
			return 0;
		}
		
		return -1;
	}
	
	public final int mapSubtype0Type19(int k)
	{
		switch (k)
		{
		case 1:
			return 2;
		}
		
		return -1;
	}
	
	public final int mapSubtype0Type20(int k)
	{
		switch (k)
		{
		case 1:
			return 1;
		}
		
		return -1;
	}
	
	public final int mapSubtype1Type20(int k)
	{
		switch (k)
		{
		case 1:
			return 2;
		case 2:
		case 3:
		case 4:
			return 3;
		}
		
		return -1;
	}
	
	public final int mapSubtype1Type19(int k)
	{
		switch (k)
		{
		case 1:
		case 2:
		case 3:
		case 4:
			return 4;
		case 5:
			return 5;
		}
		
		return -1;
	}
	
	/**
	 * A mapping of 0 also counts as valid here.
	 */
	public final boolean isValid(int k)
	{
		return k != -1;
	}
	
	public final int mapPacket(ClockSource packet)
	{
		// Example: category 0, command 7, code 5 gives 2. For category 1 the command is never
		// read.
		return packet.getCategory() == 1 ? mapBySubtype(packet) : mapDefaultPacket(packet);
	}
}
