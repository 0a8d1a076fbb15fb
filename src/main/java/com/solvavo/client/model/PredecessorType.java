package com.solvavo.client.model;

/**
 * Each two-letter code names which ends of the two linked tasks are joined.
 */
public enum PredecessorType
{
    // Start to finish
    SF
    // Start to start
    , SS
    // Finish to start
    , FS
    // Finish to finish
    , FF
}
