// Stand-in for Mob's PublicMemberKeeper: a marker telling ProGuard to keep a class's public members.
package com.mob.tools.proguard;

public interface PublicMemberKeeper {
}
