/**
 * Plain holder of per-character numbers and two flags, with public fields only; every value starts
 * at Java's default of zero or false.
 */
public class StatBlock{
	public int hpBonus;
	public int rankIndex;
	public int exp;
	public int gold;
	public int skillPoints;
	public int mpBonus;
	public int attackBonus;
	public int defenseBonus;
	public int speedBonus;
	public int luckBonus;
	public boolean unlocked;
	public int level;
	public int itemCount;
	public int equipCount;
	public int extraA;
	public int extraB;
	public int extraC;
	public boolean enabled;
}
