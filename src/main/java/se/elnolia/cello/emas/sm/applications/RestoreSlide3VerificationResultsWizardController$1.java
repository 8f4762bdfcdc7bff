package se.elnolia.cello.emas.sm.applications;
