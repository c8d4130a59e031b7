package net.neoforged.neoforge.transfer.energy;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Provides access to stored Forge Energy (FE), typically provided by a block entity or an item.
 */
public interface EnergyHandler {
    /**
     * Return an estimate of the current stored amount of FE in this object as an <strong>int</strong>.
     */
    int getAmountAsInt();

    /**
     * Inserts FE into this Energy Handler.
     * 
     * <p> Inserts Forge Energy (FE/RF) into the {@link EnergyHandler}.
     * <ul>
     * <li>If the handler is full, nothing is returned and nothing is changed.</li>
     * <li>If the insertion was successful, then the amount actually inserted is returned.</li>
     * </ul>
     * 
     * @param amount The amount of FE to insert.
     * @param transaction The transaction the change belongs to.
     * @return The amount of FE that was inserted into this handler, possibly 0.
     */
    int insert(int amount, TransactionContext transaction);

    /**
     * Extracts FE from this Energy Handler.
     * 
     * <p> Extracts Forge Energy (FE/RF) from the {@link EnergyHandler}.
     * <ul>
     * <li>If the handler is empty, nothing is returned and nothing is changed.</li>
     * <li>If the extraction was successful, then the amount actually extracted is returned.</li>
     * </ul>
     * 
     * @param amount The amount of FE to extract.
     * @param transaction The transaction the change belongs to.
     * @return The amount of FE that was extracted from this handler, possibly 0.
     */
    int extract(int amount, TransactionContext transaction);
}
