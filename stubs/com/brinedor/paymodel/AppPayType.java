package com.brinedor.paymodel;

public enum AppPayType {
    Filter,
    Prisma,
    AD,
    ALLBUY
}
