// Stand-in for the Paper server API.
package org.bukkit;

public enum Material { COD, COOKED_COD, TROPICAL_FISH, SALMON, COOKED_SALMON, PUFFERFISH }
